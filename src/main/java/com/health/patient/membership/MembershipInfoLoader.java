package com.health.patient.membership;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evtario.patientbase.event.SelectVisitCardEvent;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.ToastUtil;
import com.seldavio.http.EvtarioHttpRequestUtil;

/**
 * Feeds a membership view: signed out it gets null, signed in the summary of the card the user
 * picked last (SelectVisitCardEvent), else of the default card.
 */
public class MembershipInfoLoader {

    /** A view that shows a membership summary. */
    public interface Display {
        void refreshUI(MembershipInfoModel model);
    }

    private final Context mContext;
    private final Display mDisplay;
    private String mCardId = "";
    /** The user who picked mCardId; another user's pick is not theirs. */
    private String mCardUid = "";

    public MembershipInfoLoader(Context context, Display display) {
        mContext = context;
        mDisplay = display;
    }

    public void load() {
        String uid = AppSharedPreferencesHelper.getCurrentUid();
        if (IntentUtils.isLoginExpired(mContext, uid)) {
            mDisplay.refreshUI(null);
            return;
        }
        new EvtarioHttpRequestUtil(mContext).getMembershipInfo(uid.equals(mCardUid) ? mCardId : "", new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                mDisplay.refreshUI(JSON.parseObject(result).getObject("data", MembershipInfoModel.class));
            }

            @Override
            public boolean onFailure(int code, String msg) {
                ToastUtil.getInstance(mContext).makeText(msg);
                return true;
            }
        });
    }

    /** Hand every EventBus event of the host here: a picked card is shown from then on. */
    public void onEvent(Object event) {
        if (event instanceof SelectVisitCardEvent && ((SelectVisitCardEvent) event).mCard != null) {
            mCardId = ((SelectVisitCardEvent) event).mCard.getCard_id();
            mCardUid = AppSharedPreferencesHelper.getCurrentUid();
            load();
        }
    }
}
