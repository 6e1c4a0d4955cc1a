/*
 * Subscriber that merges click data into a list of posts that already exists, then tells the
 * click-data view that the merge is done. For each post in items it scans every response entry.
 * Where the post's recId equals the entry's id, it copies praise and isPraise onto the post, so
 * the list is changed in place. A server error reports -1 and ignores the code it was given.
 */
package com.obleto.foundlib.presenter;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.foundlib.bo.UserTextClicksBo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

class FoundSearchPresenter$14 extends BaseYJSubscriber<UserTextClicksBo> {
    public List items;
    public FoundSearchPresenter presenter;

    @Override
    public void doNext(UserTextClicksBo bo) {
        // If either list is empty the merge is skipped, but onSearchClickComplete is still called
        // below.
        if(!CollectionUtils.isEmpty(bo.getData()) && !CollectionUtils.isEmpty(this.items)) {
            List dataBeans = bo.getData();

            for(int i = 0; i < this.items.size(); ++i) {
                for(int j = 0; j < bo.getData().size(); ++j) {
                    UserTextBo dataBean = (UserTextBo)this.items.get(i);
                    long id2 = dataBean.getRecId();
                    long id1 = (long)((UserTextClicksBo.DataBean)bo.getData().get(j)).getId();
                    // Example: posts with recIds 5 and 7 and one entry with id 7 update only the
                    // second post. If two entries share an id, the later entry's values win.
                    if(id2 == id1) {
                        UserTextClicksBo.DataBean dataBean1 = (UserTextClicksBo.DataBean)dataBeans.get(j);
                        UserTextBo dataBean2 = (UserTextBo)this.items.get(i);
                        dataBean2.setPraise(dataBean1.getPraise());
                        dataBean2.setIsPraise(dataBean1.getIsPraise());
                    }
                }
            }
        }

        ((FoundSearchContract.FoundSearchClickDataView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchClickDataView.class)).onSearchClickComplete();
    }

    @Override
    public void doNextError(int code, String msg) {
        ((FoundSearchContract.FoundSearchClickDataView) this.presenter.getView(this.presenter.presenterId, FoundSearchContract.FoundSearchClickDataView.class)).onSearchClickError(-1);
    }
}
