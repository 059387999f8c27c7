package com.draritro.marketinglibrary.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class AppMasterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static AppMaster app(String name, String domain) {
        AppMaster app = new AppMaster();
        app.setKEY_NAME(name);
        app.setKEY_APP_DOMAIN(domain);
        return app;
    }

    private static String domains(List<AppMaster> apps) {
        TreeSet<String> domains = new TreeSet<String>();
        for (AppMaster app : apps) {
            domains.add(app.getKEY_APP_DOMAIN());
        }
        return String.join(",", domains);
    }

    @Test
    public void storedAppsAreListedAndPromotedWhileActive() {
        AppMaster torch = app("Torch", "com.example.torch");
        torch.setKEY_DESCRIPTION("Light");
        torch.setKEY_LONG_DESCRIPTION("A bright light");
        torch.setKEY_SMALL_ICON_URL("http://localhost/icon.png");
        torch.setKEY_HEADER_URL_8("http://localhost/h8.png");
        torch.setKEY_HEADER_URL_8_TITLE("Eighth");
        AppMaster.addApp(torch, context);
        AppMaster.addApp(app("Clock", "com.example.clock"), context);

        List<AppMaster> all = AppMaster.getAllBhanuApps(context);
        assertEquals(2, AppMaster.getAllBhanuAppsCount(context));
        AppMaster stored = all.get(0);
        assertEquals("Torch|Light|A bright light|http://localhost/icon.png|http://localhost/h8.png|Eighth|",
                stored.getKEY_NAME() + "|" + stored.getKEY_DESCRIPTION() + "|" + stored.getKEY_LONG_DESCRIPTION() + "|"
                        + stored.getKEY_SMALL_ICON_URL() + "|" + stored.getKEY_HEADER_URL_8() + "|"
                        + stored.getKEY_HEADER_URL_8_TITLE() + "|" + stored.getKEY_HEADER_URL_1());
        assertEquals("Clock", all.get(1).getKEY_NAME());
        assertEquals("com.example.clock,com.example.torch", domains(AppMaster.getAllPromotedApps(context)));

        AppMaster.deactivateAppByDomain("com.example.torch", context);
        assertEquals("com.example.clock", domains(AppMaster.getAllBhanuApps(context)));
        assertEquals("com.example.clock", domains(AppMaster.getAllPromotedApps(context)));
        assertEquals("com.example.clock", AppMaster.getSinglePromotedApp(context).getKEY_APP_DOMAIN());
        assertNull(AppMaster.getAppByDomain("com.example.torch", context));

        AppMaster.activateAppByDomain("com.example.torch", context);
        assertEquals("com.example.clock,com.example.torch", domains(AppMaster.getAllPromotedApps(context)));

        AppMaster.removeAllApps(context);
        assertEquals(0, AppMaster.getAllBhanuAppsCount(context));
        assertNull(AppMaster.getSinglePromotedApp(context));
    }

    @Test
    public void promoteOnlyListAndSkippedDomainNarrowTheRandomChoice() {
        AppMaster.addApp(app("A", "com.example.a"), context);
        AppMaster.addApp(app("B", "com.example.b"), context);
        AppMaster.addApp(app("C", "com.example.c"), context);
        TreeSet<String> chosen = new TreeSet<String>();
        for (int i = 0; i < 40; i++) {
            chosen.add(AppMaster.getAppByDomain("com.example.a~com.example.c~com.example.gone", context).getKEY_APP_DOMAIN());
            assertEquals("com.example.b", AppMaster.getAppByDomain("com.example.b", context).getKEY_APP_DOMAIN());
            chosen.add(AppMaster.getRandomPromotedApp(context, "com.example.b").getKEY_APP_DOMAIN());
        }
        assertEquals("[com.example.a, com.example.c]", chosen.toString());
        assertNull(AppMaster.getAppByDomain("com.example.gone~com.example.other", context));
    }
}
