/*
 * Wraps the callback-based disclaimer request in a Single. Each subscription makes one request
 * with the given src and the current user token. The Single completes through the callback that
 * holds its emitter.
 */
package com.health.patient.taborder2.disclamer;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import javax.inject.Inject;

public class DisclamerInfoSource implements DisclermerInfoContract.DataSource<DisclaimerInfo> {

    private final EvtarioHttpRequestUtil requestUtil;

    @Inject
    public DisclamerInfoSource(Context context) {
        requestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public Single<DisclaimerInfo> getDisclaimerInfo(final String src) {
        // Single.create defers the work: nothing is sent until subscription, each new subscription
        // sends again, and the token is read at subscription time.
        return Single.create(new SingleOnSubscribe<DisclaimerInfo>() {
            @Override
            public void subscribe(SingleEmitter<DisclaimerInfo> e) throws Exception {
                requestUtil.getDisclaimerInfo(src,
                        AppSharedPreferencesHelper.getCurrentUserToken(),
                        new NetworkRequestCallbackUseSingle<>(e, DisclaimerInfo.class));
            }
        });
    }
}
