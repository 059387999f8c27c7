/*
 * Dialog where the user picks what a slot launches: Apps lists launchable apps with an "All Apps"
 * row first, and Shortcuts lists the activities that answer ACTION_CREATE_SHORTCUT. A shortcut
 * pick goes through askShortcutResult and onActivityResult, which store the result under both the
 * button's keys and its notification image's keys. sendResult then hands the slot's stored value
 * to the target fragment and closes the dialog. A KEY_BUTTON_ID argument and a target fragment are
 * needed before the dialog is shown.
 */
package com.draritro.appsinnotification;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draritro.appsinnotification.adapter.ApplicationAdapter;
import com.draritro.appsinnotification.adapter.NewApplicationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker a slot opens: the launchable apps (row 0 "All Apps"), or the activities that create
 * shortcuts. A picked shortcut's result is stored as the slot's value: its extras Bundle,
 * marshalled through a Parcel into Base64, with the slot's _isshortcut flags true.
 */
public class appListFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Request code that ties the shortcut activity's answer to this fragment in onActivityResult.
     */
    static final int REQ_CREATE_SHORTCUT = 202020;
    /**
     * The slot this dialog edits, taken from the arguments; every preference key below is built
     * from it.
     */
    String buttonId;
    /**
     * Which list is shown; sendResult passes it on as KEY_IS_SHORTCUT.
     */
    boolean isShortCut = false;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_list, container, false);
        buttonId = getArguments().getString(HomeFragment.KEY_BUTTON_ID);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.btnApps).setOnClickListener(this);
        view.findViewById(R.id.btnShortcuts).setOnClickListener(this);
        showApps();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnShortcuts) showShortcuts();
        else showApps();
    }

    void showApps() {
        isShortCut = false;
        // getLaunchableApps builds a new list on each call, so inserting the "All Apps" entry at
        // index 0 affects no other caller.
        List<ApplicationInfo> apps = allAppsGridActivity.getLaunchableApps(myApplication.mPackageManager);
        // Row 0 is drawn as "All Apps"; this entry's label is that name.
        ApplicationInfo allApps = new ApplicationInfo();
        allApps.nonLocalizedLabel = HomeFragment.KEY_ALLAPP_STRING;
        apps.add(0, allApps);
        recyclerView.setAdapter(new NewApplicationAdapter(apps, R.layout.app_list_row, buttonId, this));
    }

    void showShortcuts() {
        isShortCut = true;
        List<AppInfo> shortcuts = new ArrayList<>();
        // Each activity becomes an AppInfo with its label, icon, package and class;
        // askShortcutResult needs the package and class to address it.
        for (ResolveInfo info : myApplication.mPackageManager.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            shortcuts.add(new AppInfo(info.loadLabel(myApplication.mPackageManager).toString(), info.activityInfo.packageName,
                    info.activityInfo.name, info.loadIcon(myApplication.mPackageManager)));
        }
        recyclerView.setAdapter(new ApplicationAdapter(shortcuts, R.layout.app_list_row, buttonId, this));
    }

    /** True while the shortcut list is shown. */
    public boolean isShortCut() {
        return isShortCut;
    }

    /** Opens the shortcut activity of appInfo; its answer arrives in onActivityResult. */
    public void askShortcutResult(AppInfo appInfo) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        // The explicit component sends the request to the chosen activity only.
        intent.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getClassName()));
        startActivityForResult(intent, REQ_CREATE_SHORTCUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled request, another request code or a result without extras stores nothing and
        // leaves the dialog open.
        if (requestCode != REQ_CREATE_SHORTCUT || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null)
            return;
        // The whole extras Bundle is flattened into a Parcel and its bytes are kept as Base64
        // text, because a preference holds only strings and primitives; the parcel is recycled
        // once marshalled.
        Parcel parcel = Parcel.obtain();
        data.getExtras().writeToParcel(parcel, 0);
        String value = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
        parcel.recycle();
        String label = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // Each value is stored under the UI button's keys and under the notification image id
        // derived from it, in separate synchronous commits, so both key families hold the same
        // shortcut.
        String notId = HomeFragment.getNotImgIdByUIbtnId(buttonId);
        HomeFragment.preferences.edit().putString(buttonId + HomeFragment.KEY_BUILD_SUFIX_BUTTONID, value).commit();
        HomeFragment.preferences.edit().putString(notId + HomeFragment.KEY_BUILD_SUFIX_NOT_BUTTONID, value).commit();
        HomeFragment.preferences.edit().putString(buttonId + "_" + HomeFragment.KEY_SELECTED_PACKAGE_LABEL, label).commit();
        HomeFragment.preferences.edit().putString(notId + "_" + HomeFragment.KEY_SELECTED_PACKAGE_LABEL, label).commit();
        HomeFragment.preferences.edit().putBoolean(buttonId + HomeFragment.KEY_ISSHORTCUT_SUFIX_BUTTONID, true).commit();
        HomeFragment.preferences.edit().putBoolean(notId + HomeFragment.KEY_ISSHORTCUT_SUFIX_NOT_BUTTONID, true).commit();
        sendResult(HomeFragment.KEY_REQ_CODE_FOR_DIALOG);
    }

    /** Answers the target fragment with the slot's id, its value and its shortcut flag, and closes. */
    public void sendResult(int requestCode) {
        Intent data = new Intent();
        data.putExtra(HomeFragment.KEY_BUTTON_ID, buttonId);
        data.putExtra(HomeFragment.KEY_IS_SHORTCUT, isShortCut);
        // The value is read back from the button's key, so after a shortcut pick it is the Base64
        // text just stored; an unset slot sends an empty string.
        data.putExtra(HomeFragment.KEY_PACKAGE_SELECTED, HomeFragment.preferences.getString(buttonId + HomeFragment.KEY_BUILD_SUFIX_BUTTONID, ""));
        // The result is delivered by calling the target fragment's onActivityResult directly, so
        // whoever showed the dialog must have set that target.
        getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, data);
        dismiss();
    }
}
