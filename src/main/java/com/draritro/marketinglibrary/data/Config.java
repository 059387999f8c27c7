/*
 * Config entry with public fields and an empty constructor, the shape the database mapper needs to
 * read and write it. createConfig appends the given entry under a generated key, and updateConfig
 * overwrites the entry at a known key. Both store the argument, not this instance.
 */
package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;

/**
 * One config entry of the remote database. Per-app entries live under
 * bhanuapps/apps/&lt;app key&gt;/config and are applied by DBManageService in confignumber order:
 * configflag names the action, configdescription carries its argument.
 */
public class Config {
    public int confignumber;
    public String configtitle;
    public String configflag;
    public int configpriority;
    public int configorder;
    public String configdescription;
    public String configstatus;

    public Config() {
    }

    /** Adds the entry under a new key of configRef. */
    public void createConfig(Config config, DatabaseReference configRef) {
        configRef.push().setValue(config);
    }

    /** Replaces the entry stored under configRef/strKey. */
    public void updateConfig(Config config, DatabaseReference configRef, String strKey) {
        configRef.child(strKey).setValue(config);
    }
}
