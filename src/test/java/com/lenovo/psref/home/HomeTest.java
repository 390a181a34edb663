package com.lenovo.psref.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lenovo.psref.Idle;
import com.lenovo.psref.Screen;
import com.lenovo.psref.ServerRule;
import com.lenovo.psref.view.HomePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void explore() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        long until = System.currentTimeMillis() + 3000;
        Idle.until(() -> System.currentTimeMillis() > until);
        System.out.println(Screen.text(activity));
    }
}
