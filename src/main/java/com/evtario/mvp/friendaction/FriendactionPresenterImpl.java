package com.evtario.mvp.friendaction;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Sends a friend action; the reply goes to refreshFriendAction, a failure to setHttpException. */
public class FriendactionPresenterImpl implements FriendactionPresenter {

    private final Context mContext;
    private final FriendactionView mView;

    public FriendactionPresenterImpl(Context context, FriendactionView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void friend(String action, String fromUid, String toUserGuid, String fromRole, String toRole,
                       String remark, String groupId, String msg, String extra) {
        new EvtarioHttpRequestUtil(mContext).friend(action, fromUid, toUserGuid, fromRole, toRole, remark, groupId,
                msg, extra, new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        mView.refreshFriendAction(result);
                    }

                    @Override
                    public boolean onFailure(int code, String msg) {
                        mView.setHttpException(msg);
                        return true;
                    }
                });
    }
}
