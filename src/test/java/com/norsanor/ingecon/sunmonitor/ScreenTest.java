package com.norsanor.ingecon.sunmonitor;

import org.junit.After;

/** A test that opens screens: they are closed when it ends, so none of them acts in a later test. */
public abstract class ScreenTest {

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }
}
