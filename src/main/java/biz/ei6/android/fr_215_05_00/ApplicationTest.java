/*
 * Instrumentation test case that sets up the stock Android Application class for testing.
 */
package biz.ei6.android.fr_215_05_00;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
