package com.evtario.appbase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldafen.app.BaseActivity;

/** Picks one picture and uploads it; shows the address the server keeps it at. */
public class UploadPictureActivity extends BaseActivity implements PickPictureDelegate.Callback {

    private PickPictureDelegate mDelegate;
    private TextView mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_picture);
        decodeSystemTitle(R.string.upload_picture, backClickListener);
        mDelegate = new PickPictureDelegate(this);
        mUrl = findViewById(R.id.picture_url);
        findViewById(R.id.btn_pick_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelegate.selectImg(UploadPictureActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }

    @Override
    public void failure(String msg) {
        showMsg(msg);
    }

    @Override
    public void success(String url) {
        mUrl.setText(url);
    }
}
