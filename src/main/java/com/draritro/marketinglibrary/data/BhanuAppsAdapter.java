/*
 * Feeds a list of app records into a RecyclerView through a base class that takes the list and
 * builds header, item and footer holders from the three get...View factories. The header hosts a
 * slider that shows one randomly chosen header image per app. The items repeat the plain app row
 * with store links, and the footer shows underlined website and contact texts whose clicks call
 * MarketingHelper. The activity passed in is the context for Glide, toasts and slides, and it also
 * receives slider click and page-change callbacks, so it has to implement those listener types.
 */
package com.draritro.marketinglibrary.data;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.draritro.marketinglibrary.Widgets.HFRecyclerView.HFRecyclerView;
import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;

import java.util.List;
import java.util.Random;

public class BhanuAppsAdapter extends HFRecyclerView<AppMaster> {


    /**
     * The same list is given to the base; loadSlideShow walks it directly, while item rows read
     * records through getItem.
     */
    List<AppMaster> objApps;
    /**
     * Holds every preset transformer; one is picked at random each time the header is bound.
     */
    SliderLayout.Transformer[] arrayAnimations;
    BhanuFamilyActivity _Activity;

    public BhanuAppsAdapter(List<AppMaster> objApps, BhanuFamilyActivity _Activity) {
        super(objApps, true, true);
        this.objApps = objApps;
        arrayAnimations = SliderLayout.Transformer.values();
        this._Activity  = _Activity;
    }

    /**
     * Holds the views of one app row; each id must exist in the item layout, or that field stays
     * null and binding it fails.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout viewItem;
        TextView txtItemAppName, txtItemAppDescription;
        Button imgItemInstall;
        ImageView imgItemAppIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtItemAppName = (TextView) itemView.findViewById(R.id.txtItemAppName);
            txtItemAppDescription = (TextView) itemView.findViewById(R.id.txtItemAppDescription);
            imgItemAppIcon = (ImageView) itemView.findViewById(R.id.imgItemAppIcon);
            imgItemInstall = (Button) itemView.findViewById(R.id.imgItemInstall);
            viewItem = (LinearLayout) itemView.findViewById(R.id.viewItem);
        }
    }

    /**
     * Holds the slider found in the header layout; it is filled by loadSlideShow on every header
     * bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{

        SliderLayout mDemoSlider;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            mDemoSlider = (SliderLayout)itemView.findViewById(R.id.slider);
        }
    }

    /**
     * Holds the two footer texts, which get their underlined content and click handlers in
     * onBindViewHolder.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{

        TextView txtEmail, txtWebsiteLink;
        public FooterViewHolder(View itemView) {
            super(itemView);

            txtEmail        = (TextView)itemView.findViewById(R.id.txtEmail);
            txtWebsiteLink  = (TextView)itemView.findViewById(R.id.txtWebsiteLink);
        }
    }


    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup viewGroup) {
        return new FooterViewHolder(inflater.inflate(R.layout.lib_item_footer, viewGroup, false));
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup viewGroup) {
        return new HeaderViewHolder(inflater.inflate(R.layout.lib_item_header, viewGroup, false));
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup viewGroup) {
        return new ItemViewHolder(inflater.inflate(R.layout.lib_bhanu_app_item, viewGroup, false));
    }

    /**
     * Launches the store listing the same way as the plain list adapter, using the activity both
     * to start the intent and to show the fallback toast.
     */
    public void launchMarketForAD(String strDomainName) {
        Uri uri = Uri.parse("market://details?id=" + strDomainName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try{
            _Activity.startActivity(goToMarket);
        }
        catch(ActivityNotFoundException anfe){
            Toast.makeText(_Activity,_Activity.getString(R.string
                            .txt_MarketNA)
                    ,Toast.LENGTH_LONG).show();
        }
    }

    public void loadSlideShow(SliderLayout mDemoSlider){

        // Clears earlier slides first, so rebinding the header does not add duplicates.
        mDemoSlider.removeAllSliders();
        String strHeaderImage=null;
        Random random = new Random();
        int headerIndex = 0;

        for (int j = 0; j < objApps.size(); j++) {

            AppMaster objApp = objApps.get(j);
            // Reset on each pass, so an app whose chosen slot is empty gets a null image rather
            // than the previous app's image.
            strHeaderImage = null;

            if(objApp != null){

                // nextInt(4) gives 0..3, so the default branch is never taken; when the chosen
                // slot's URL is empty, the image stays null and no other slot is tried.
                headerIndex = random.nextInt(4 - 0) + 0;
                switch(headerIndex){
                    case 0:
                        if(objApp.getKEY_HEADER_URL_1().length() > 0)
                            strHeaderImage = objApp.getKEY_HEADER_URL_1();
                    break;
                    case 1:
                        if(objApp.getKEY_HEADER_URL_2().length() > 0)
                            strHeaderImage = objApp.getKEY_HEADER_URL_2();
                    break;
                    case 2:
                        if(objApp.getKEY_HEADER_URL_3().length() > 0)
                            strHeaderImage = objApp.getKEY_HEADER_URL_3();
                    break;
                    case 3:
                        if(objApp.getKEY_HEADER_URL_4().length() > 0)
                            strHeaderImage = objApp.getKEY_HEADER_URL_4();
                    break;
                    default:
                        if(objApp.getKEY_HEADER_URL_1().length() > 0)
                            strHeaderImage = objApp.getKEY_HEADER_URL_1();
                    break;
                }
            }


            // Each app gives one slide captioned with its name, and a tap on the slide is handed
            // to the activity.
            TextSliderView textSliderView = new TextSliderView(_Activity);
            textSliderView
                    .description(objApp.getKEY_NAME())
                    .image(strHeaderImage)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(_Activity);

            // The bundle carries the app's domain under "extra", so the activity's click handler
            // can tell which app the slide belongs to.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", objApp.getKEY_APP_DOMAIN());

            mDemoSlider.addSlider(textSliderView);
        }

        // Any index of arrayAnimations can be picked, so the transition style may differ on each
        // header bind.
        int rndAnimation = (random.nextInt(arrayAnimations.length - 0) + 0);
        mDemoSlider.setPresetTransformer(arrayAnimations[rndAnimation]);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays on screen for 6000 ms before the slider advances.
        mDemoSlider.setDuration(6000L);
        // Removing the listener before adding it keeps the activity registered once, even though
        // the header can be bound many times.
        mDemoSlider.removeOnPageChangeListener(_Activity);
        mDemoSlider.addOnPageChangeListener(_Activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The holder's class, set by the factory that built it, decides which branch does the
        // binding.
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

            AppMaster app = getItem(i);

            itemViewHolder.txtItemAppName.setText(app.getKEY_NAME());
            itemViewHolder.txtItemAppDescription.setText(app.getKEY_DESCRIPTION());

            Glide.with(_Activity).load(app.getKEY_SMALL_ICON_URL())
                    .placeholder(R.drawable
                    .placeholder_icon).centerCrop().error(R
                    .drawable.placeholder_icon).into(itemViewHolder.imgItemAppIcon);
            // Declared final so both listeners below can capture it; they are replaced on every
            // bind, so recycled rows open the newly bound app.
            final String strDomainName = app.getKEY_APP_DOMAIN();

            itemViewHolder.viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    launchMarketForAD(strDomainName);
                }
            });

            itemViewHolder.imgItemInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    launchMarketForAD(strDomainName);
                }
            });
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

            // The whole slideshow is rebuilt on every header bind, with new random images and a
            // new transition.
            loadSlideShow(headerViewHolder.mDemoSlider);

        }
        else if( viewHolder instanceof FooterViewHolder ){

            FooterViewHolder holder = (FooterViewHolder) viewHolder;

            SpannableString content = new SpannableString("www.developer.example");
            // The underline span runs from index 0 to the text's length, so it covers the whole
            // string.
            content.setSpan(new UnderlineSpan(), 0, "www.developer.example".length(), 0);
            holder.txtWebsiteLink.setText(content);

            // A tap on the underlined website text is passed to MarketingHelper.launchURL.
            holder.txtWebsiteLink.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {

                    MarketingHelper.launchURL("http://www.developer.example");
                }
            });

            SpannableString mailContent = new SpannableString("developer@mail.example");
            mailContent.setSpan(new UnderlineSpan(), 0, "developer@mail.example".length(), 0);

            holder.txtEmail.setText(mailContent);
            // A tap on the underlined contact text calls MarketingHelper.sendSuggestion; this
            // adapter builds no mail intent itself.
            holder.txtEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MarketingHelper.sendSuggestion();
                }
            });
        }

    }

}
