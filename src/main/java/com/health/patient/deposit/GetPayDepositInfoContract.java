package com.health.patient.deposit;

import com.evtario.appbase.view.base.NetworkRequestAbleView;
import com.evtario.mvp.base.NetworkRequestListener;

import java.util.List;

public interface GetPayDepositInfoContract {
    interface View extends NetworkRequestAbleView {
        /**
         * The presenter passes person_id, card_id and healthCardId in that order.
         */
        void updateData(String personId, String cardId, String healthCardId);

        /**
         * 显示选择就诊人按钮
         * @param personName 就诊人姓名
         * @param inPatientNo 住院号
         * @param patientId patient_id
         */
        void showSwitchRegistrationPeopleView(String personName, String inPatientNo, String patientId);

        /**
         * 清空卡片UI数据
         */
        void clearUI();

        /**
         * 住院患者信息UI展示
         * @param cardTitle 卡片标题
         * @param cardInfoList 卡片信息
         * @param isShowDividerView 是否显示底部的分割线
         */
        void buildDepositInfoCard(String cardTitle, List<CharSequence> cardInfoList,
                                  boolean isShowDividerView);

        /**
         * 医嘱说明文字
         * @param desText 说明文字
         */
        void buildDescTextCard(String desText);

        /**
         * 常规缴费
         */
        void buildPayDepositButtonCard(boolean isHidePayButton);

        /**
         * 显示未获得住院信息UI
         */
        void showNoHospitalInformationView();

        /**
         * 显示未认证 UI
         */
        void showNoRegistrationPeopleView();
    }

    interface Interactor {
        void getPayDepositInfo(String personId, String healthCardId,
                                       NetworkRequestListener listener);
    }

    interface Presenter {
        /**
         * regularRefresh true shows the progress indicator, false refreshes without it. With no
         * network, only the no-internet view is shown and no request is sent.
         */
        void getPayDepositInfo(boolean regularRefresh, String personId, String healthCardId);
    }
}
