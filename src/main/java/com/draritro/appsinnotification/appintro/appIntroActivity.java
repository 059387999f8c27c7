/*
 * Builds one page per entry of arrayIntroTitles, each showing the matching title and text, and
 * links a PageIndicator to the pager. The activity's own page listener goes to the indicator,
 * which forwards the pager's events, and it switches Next to Done on the last page. Next advances
 * through the indicator so that pager and dots move together; Skip, or Next on the last page,
 * finishes the activity.
 */
package com.draritro.appsinnotification.appintro;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draritro.appsinnotification.R;

/**
 * The intro shown on the first run: a few pages with a page indicator; Next walks the pages and
 * Done or Skip closes it.
 */
public class appIntroActivity extends Activity implements View.OnClickListener {

    ViewPager pager;
    PageIndicator indicator;
    Button btnNext;
    /**
     * Read from resources in onCreate; texts needs at least as many entries as titles, because
     * page i shows texts[i].
     */
    String[] titles, texts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        titles = getResources().getStringArray(R.array.arrayIntroTitles);
        texts = getResources().getStringArray(R.array.arrayIntroTexts);
        pager = (ViewPager) findViewById(R.id.introPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.intro_page, container, false);
                ((TextView) page.findViewById(R.id.txtIntroTitle)).setText(titles[position]);
                ((TextView) page.findViewById(R.id.txtIntroText)).setText(texts[position]);
                // The pager expects instantiateItem to add the page itself and return the key that
                // isViewFromObject compares; here the view serves as its own key.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator = (PageIndicator) findViewById(R.id.introIndicator);
        indicator.setViewPager(pager);
        // Set on the indicator rather than the pager because the indicator is the pager's listener
        // and passes events on; btnNext is assigned before any page change can reach this code.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                btnNext.setText(position == titles.length - 1 ? R.string.txt_Done : R.string.txt_Next);
            }
        });
        btnNext = (Button) findViewById(R.id.btnIntroNext);
        btnNext.setOnClickListener(this);
        findViewById(R.id.btnIntroSkip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With three titles, Next on page 0 or 1 moves one page on; Next on page 2, and Skip,
        // finish the activity.
        if (v.getId() == R.id.btnIntroNext && pager.getCurrentItem() < titles.length - 1) {
            indicator.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            finish();
        }
    }
}
