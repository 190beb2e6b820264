package com.zaldetia.cargo;

import com.zaldetia.cargo.db.DatabaseHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.server.CargoServer;

/**
 * Base of the tests that reach the services: the stand-in server runs for them, and each test
 * starts with a fresh database, as a newly installed app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServicesTest {

    @BeforeClass
    public static void startServices() throws Exception {
        CargoServer.startOnce();
    }

    @Before
    public void forgetDatabase() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
