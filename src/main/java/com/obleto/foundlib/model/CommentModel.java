/*
 * Wraps the comment endpoints (delete, list, reply list, praise, publish and detail) as RxJava
 * Observables. Each method first asks Constants for a request URL built from its arguments. It
 * then returns a cold Observable whose subscribe callback passes that URL, the emitter and a
 * response class to YJApiNetTools.getAsync. The class keeps no state, so the methods can be called
 * in any order. No request goes out until something subscribes.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentPraiseResponse;
import com.obleto.foundlib.bo.CommentReplyListBo;
import com.obleto.foundlib.bo.PublishCommentResponse;
import com.obleto.foundlib.bo.TextCommentDetailBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * @describe 评论Model
 */

public class CommentModel extends BaseYJModel {

    /**
     * 删除评论
     *
     * @param commentId 评论id
     */
    public Observable<BaseYJBo> getCommentBase(int commentId, int isDeleteFour) {
        // The URL is built here, when the method is called, not at subscription. The arguments are
        // therefore fixed into it even if the Observable is subscribed later or more than once.
        String url = Constants.getDeleteCommentsUrl(commentId,isDeleteFour);
        // Nothing is sent until something subscribes. Work runs on Schedulers.io() and results
        // arrive on AndroidSchedulers.mainThread(), the same pairing every method in this class uses.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                // Observable.create runs this callback once per subscriber, so two subscriptions
                // to the returned Observable issue two separate requests.
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 评论列表
     * @param type 对应目标对象的业务ID
     * @param targetId 评论目标id
     * @param pageNum 页码
     * @param pageSize 分页大小
     * @param sort 是否热评排序，1是，0否
     */
    public Observable<CommentListResponse> getCommentList(String type, int targetId, int pageNum, int pageSize, int sort) {
        // Per the parameter note, sort is 1 for hot-comment order and 0 otherwise. It is passed to
        // Constants without any range check, as are pageNum and pageSize.
        String url = Constants.getTextCommentListUrl(type, targetId, pageNum, pageSize, sort);
        return Observable.create(new ObservableOnSubscribe<CommentListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommentListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CommentListResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 二级评论列表
     * @param type 对应目标对象的业务ID
     * @param parentId 父id
     * @param pageNum 页码
     * @param pageSize 分页大小
     */
    public Observable<CommentReplyListBo> getCommentReplyList(String type, int parentId, int pageNum, int pageSize) {
        // Unlike getCommentList, this request is keyed by parentId rather than by a target id. It
        // reaches only the replies under one parent comment, paged by pageNum and pageSize.
        String url = Constants.getCommentReplyListUrl(type, parentId, pageNum, pageSize);
        return Observable.create(new ObservableOnSubscribe<CommentReplyListBo>() {
            @Override
            public void subscribe(ObservableEmitter<CommentReplyListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CommentReplyListBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞评论接口
     * @param id 评论id
     * @param otherUserId 被加点赞用户id
     */
    public Observable<CommentPraiseResponse> getCommentPraise(int id, int otherUserId) {
        // Both ids go into the URL unchecked. Per the parameter note, otherUserId is the user
        // receiving the praise.
        String url = Constants.getAddTextCommentPraiseUrl(id,otherUserId);
        return Observable.create(new ObservableOnSubscribe<CommentPraiseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommentPraiseResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CommentPraiseResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublishCommentResponse> publishComment (int targetType, int targetId,
             int parentId, String textComment) {
        // Publishing uses the same getAsync call as the reads, so textComment travels inside the
        // URL that Constants builds. No encoding of the text happens in this method.
        String url = Constants.getPublishCommentsUrl(targetType,targetId,parentId,textComment);
        return Observable.create(new ObservableOnSubscribe<PublishCommentResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PublishCommentResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PublishCommentResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询评论详情
     * @param texyCommentId 评论Id
     * @param userId 用户Id
     */
    public Observable<TextCommentDetailBo> getTextCommentDetail(int texyCommentId, int userId) {
        // Both ids are placed in the URL at call time. The detail is fetched only once the
        // returned Observable is subscribed.
        String url = Constants.getTextCommentDetailUrl(texyCommentId, userId);

        return Observable.create(new ObservableOnSubscribe<TextCommentDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<TextCommentDetailBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, TextCommentDetailBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
