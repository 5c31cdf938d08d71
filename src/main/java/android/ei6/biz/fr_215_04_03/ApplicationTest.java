/*
 * Declares an Android instrumentation test case built around the plain Application class.
 */
package android.ei6.biz.fr_215_04_03;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
