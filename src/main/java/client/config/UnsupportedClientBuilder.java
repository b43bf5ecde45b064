/*
 * A builder subclass whose method a passes options to x_2.a, reads d1.a_2.M into a local and then
 * executes throw null. That raises a NullPointerException, so it never returns a client.
 */
package client.config;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.x_2;

final class UnsupportedClientBuilder extends H0.a_2.a_3 {

    @Override
    public final H0.a_2.f_2 a(Context context, Looper looper, J0.d_2 clientSettings, Object options,
            H0.f_2.a_2 callbacks, H0.f_2.b_2 failedListener) {
        x_2.a(options);
        int value = d1.a_2.M;
        throw null;
    }
}
