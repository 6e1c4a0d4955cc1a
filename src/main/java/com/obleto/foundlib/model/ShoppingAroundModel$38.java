/*
 * Adds comments to a FoundAttentionBo. A bo whose rec list is empty passes through unchanged.
 * Otherwise the model fetches comments for all rec ids in one request, and each comment is set in
 * place on its matching UserTextBo. If the fetch fails, the bo is still emitted, without comments.
 */
package com.obleto.foundlib.model;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.foundlib.bo.FoundAttentionBo;
import com.obleto.prirarix.personalized.bo.ListCommentResponse;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

class ShoppingAroundModel$38 implements Function<FoundAttentionBo, Observable<FoundAttentionBo>> {
    /**
     * Must be assigned before apply runs; it issues the comment request.
     */
    public ShoppingAroundModel model;

    @Override
    public Observable<FoundAttentionBo> apply(FoundAttentionBo attentionBo) {
        if (attentionBo == null || CollectionUtils.isEmpty(attentionBo.getRecList())) {
            return Observable.just(attentionBo);
        }
        return model.fetchTextCommentListByRecIds(UserTextBo.listToString(attentionBo.getRecList())).
                map(new Function<ListCommentResponse, FoundAttentionBo>() {
                    @Override
                    public FoundAttentionBo apply(ListCommentResponse commentResponse) {
                        if (commentResponse != null && !CollectionUtils.isEmpty(commentResponse.getData())) {
                            List<UserTextBo> recList = attentionBo.getRecList();
                            for (TextCommentBo bo : commentResponse.getData()) {
                                // The nested scan matches by recId, so duplicate comments leave
                                // the last one in data; e.g. recs 5 and 7 with a comment for 7
                                // only update rec 7.
                                for (UserTextBo textBo : recList) {
                                    if (textBo.getRecId() == bo.getRecId()) {
                                        textBo.setCommentBo(bo);
                                    }
                                }
                            }
                        }
                        return attentionBo;
                    }
                }).onErrorReturn(new Function<Throwable, FoundAttentionBo>() {
                    @Override
                    public FoundAttentionBo apply(Throwable throwable) {
                        // Errors from the fetch or the matching yield the original bo.
                        return attentionBo;
                    }
                });
    }
}
