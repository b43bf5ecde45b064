/*
 * A builder subclass whose method a constructs a d1.a_2 from the context, looper, client settings,
 * callbacks and failure listener. It also passes true and a value that d1.a_2.l0 derives from the
 * settings. The options argument is not passed on.
 */
package client.config;

import android.content.Context;
import android.os.Looper;

final class ClientBuilder extends H0.a_2.a_3 {

    @Override
    public final H0.a_2.f_2 a(Context context, Looper looper, J0.d_2 clientSettings, Object options,
            H0.f_2.a_2 callbacks, H0.f_2.b_2 failedListener) {
        return new d1.a_2(
                context,
                looper,
                true,
                clientSettings,
                d1.a_2.l0(clientSettings),
                callbacks,
                failedListener
        );
    }

}
