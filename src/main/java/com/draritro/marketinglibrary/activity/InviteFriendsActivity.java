/*
 * Invite screen whose two buttons both close it. The invite button first opens the system chooser
 * with a plain-text share: the app name as subject, and as text the invite string followed by this
 * app's store page link.
 */
package com.draritro.marketinglibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.draritro.marketinglibrary.R;

/**
 * Asks the user to invite friends: the invite button shares this app's store link through the
 * chooser, the later button closes the screen.
 */
public class InviteFriendsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_invite_friends_activity);
        ((Button) findViewById(R.id.btnInvite)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnLater)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, such as the later button, skips the share and only finishes.
        if (v.getId() == R.id.btnInvite) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_InviteText)
                    + " https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(i, getString(R.string.txt_Sharevia)));
        }
        // The chooser runs as its own activity, so finishing here does not cancel it.
        finish();
    }
}
