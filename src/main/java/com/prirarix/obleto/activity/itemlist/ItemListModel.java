/*
 * Sends the shop's brand-list and item requests to the server. Each request wraps a YJApiNetTools
 * call in an RxJava Observable, runs it on the IO scheduler, delivers results on the main thread
 * and binds it to the activity's destroy through RxLife. Results go to a LoadCallback2 as
 * onSuccess or onFailed. Adding or removing a brand changes the BrandBo's selected flag at once,
 * but changes the shared brand list in BaseItemListModel only after the server replies with
 * success. loadJson holds this same pipeline for the activity-session requests.
 */
package com.prirarix.obleto.activity.itemlist;

import android.app.Activity;
import android.net.Uri;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.ActivityTimesListRespose;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.prirarix.obleto.activity.itemlist.fragment.CommItemView;
import com.prirarix.obleto.bo.BrandSellerCountBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BrandBo;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.obleto.prirarix.personalized.bo.GetShopItemResponseTwo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RestoreResponse;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.itemlist.BaseItemListModel;
import com.obleto.prirarix.rxlife.RxLife;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListModel extends BaseItemListModel {
	public Activity activity;

	/**
	 * Leaves activity null, so the toasts and RxLife bindings in the methods below receive null.
	 */
	public ItemListModel() {
		super(null);
	}

	public ItemListModel(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void addItem(final BrandBo brand, final LoadCallback2 loadCallback) {
		try {
			// A brand id of 0 is rejected with a toast and onFailed, and no request is sent. An
			// exception in this check is only logged, and execution continues.
			if (brand.getBrandId() == 0) {
				CommonTools.showToastNowFromResource(activity, R.string.error_additem_failures);
				if (loadCallback != null) {
					loadCallback.onFailed();
				}
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The shop id is turned into text here and parsed back to an int at the next use.
		String userIdStr = "" + Authentication.getInstance().getShopId();
		// Marked selected before the request, and left selected if the request fails.
		brand.setSelected(1);

		final ShopBrandBo brandBo = new ShopBrandBo();
		brandBo.setBrandId(brand.getBrandId());
		brandBo.setShopId(Integer.parseInt(userIdStr));
		brandBo.setBrandImgs(brand.getBrandImgs());

		// The server gets a one-element JSON array such as
		// [{"shopId":"12","brandId":34,"brandImgs":...}], with shopId as a string. If a put
		// throws, the array may still be empty and the request is still sent.
		JSONArray brandJsonArray = new JSONArray();

		JSONObject brandObject = new JSONObject();
		try {
			brandObject.put("shopId", userIdStr);
			brandObject.put("brandId", brand.getBrandId());
			brandObject.put("brandImgs", brand.getBrandImgs());
			brandJsonArray.put(brandObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Uri.encode escapes the brackets, quotes and commas so the whole array fits in the single
		// json query parameter.
		final String url = URIConstants.getAddShopBrandsUrl() + "?json=" + Uri.encode(brandJsonArray.toString());
		// getStringAsync delivers the response through the emitter. The RxLife compose ends the
		// subscription when the activity is destroyed, so callbacks never reach a dead screen.
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) throws Exception {
				YJApiNetTools.getInstance().getStringAsync(url, emitter);
			}
		}).compose(RxLife.bindOnDestroyByContext(activity)).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
			@Override
			public void doNextError(int code, String message) {
				// The server's message is toasted only when it is non-empty. onFailed is still
				// called either way.
				if (!StringUtils.isNullOrEmpty(message)) {
					CommonTools.showToastMessage(activity, message);
				}
				if (loadCallback != null) {
					loadCallback.onFailed();
				}
			}

			@Override
			public void doNext(JSONObject jsonObj) {
				// The cache changes only on success, so the brand count shown by AddedManagerItem
				// follows confirmed adds.
				addBrandToCache(brand);
				CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.add_item_success));
				if (loadCallback != null) {
					loadCallback.onSuccess(jsonObj);
				}
			}
		});
	}

	public void deleteItem(final BrandBo brand, final LoadCallback2 loadCallback2) {
		// Cleared before the request, and not restored if the request fails.
		brand.setSelected(0);

		String userIdStr = "" + Authentication.getInstance().getShopId();
		final ShopBrandBo brandBo = new ShopBrandBo();
		brandBo.setBrandId(brand.getBrandId());
		brandBo.setShopId(Integer.parseInt(userIdStr));
		brandBo.setBrandImgs(brand.getBrandImgs());

		// Removal uses plain query parameters, for example shopId=12&brandId=34, with no JSON
		// body.
		final String url = URIConstants.getRemoveShopBrandUrl() + "?shopId=" + userIdStr + "&brandId="
				+ brand.getBrandId();

		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				YJApiNetTools.getInstance().getStringAsync(url, emitter);
			}
		}).compose(RxLife.bindOnDestroyByContext(activity)).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
			@Override
			public void doNextError(int code, String message) {
				// Unlike addItem, a failure here shows no toast.
				if (loadCallback2 != null) {
					loadCallback2.onFailed();
				}
			}
			
			@Override
			public void doNext(JSONObject jsonObj) {
				removeBrandFromCache(brand);

				CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.del_item_success));
				if (loadCallback2 != null) {
					loadCallback2.onSuccess(jsonObj);
				}
			}
		});
	}

	/**
	 * Inserts at index 0, so the newest brand comes first. There is no check for an existing entry
	 * with the same brandId, so adding it twice leaves two entries.
	 */
	public final void addBrandToCache(BrandBo brandBo) {
		if (brandBo != null) {
			ShopBrandBo shopBrandBo = new ShopBrandBo();
			shopBrandBo.setBrandId(brandBo.getBrandId());
			shopBrandBo.setShopId(Authentication.getInstance().getShopId());
			shopBrandBo.setBrandImgs(brandBo.getBrandImgs());
			getShopBrands().add(0, shopBrandBo);
		}
	}

	public final void removeBrandFromCache(BrandBo brand) {
		List<ShopBrandBo> listShopBrands = getShopBrands();
		// Removes only the first entry whose brandId matches. The break ends the loop right after
		// removal, so the shifted indices are never visited.
		for (int i = 0; i < listShopBrands.size(); i++) {
			if (listShopBrands.get(i).getBrandId() == brand.getBrandId()) {
				listShopBrands.remove(listShopBrands.get(i));
				break;
			}
		}
	}

	/**
	 * 加载 购物清单中的商品
	 * 
	 * @param brandId
	 *            品牌id
	 * @param pageSize
	 *            每页容量
	 * @param pageIndex
	 *            页码
	 */
	public void loadShopItems(final int brandId, final int pageSize, final int pageIndex,
			final LoadCallback2<GetShopItemResponse> loadCallback) {
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				// The URL is built from brandId, pageIndex and pageSize, in that argument order.
				YJApiNetTools.getInstance().getStringAsync(
						URIConstants.getItemListByBrandUrl(brandId, pageIndex, pageSize), emitter);
			}
		}).compose(RxLife.bindOnDestroyByContext(activity)).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
			@Override
			public void doNext(JSONObject jsonObj) {
				GetShopItemResponse result = null;
				// The reply's shape depends on the role. A VIP reply is parsed directly, while a
				// seller reply is parsed as the second form and each ShopItemBo is converted with
				// CommItemView.toItemBo. For a seller whose reply has no data, the response object
				// is returned without a data list. For a user who is neither, result stays null.
				if (Authentication.getInstance().isVip()) {
					result = GsonUtils.getInstance().fromJson(jsonObj.toString(), GetShopItemResponse.class);
				} else if (Authentication.getInstance().isSeller()) {
					GetShopItemResponseTwo response = GsonUtils.getInstance().fromJson(jsonObj.toString(),
							GetShopItemResponseTwo.class);
					result = new GetShopItemResponse();
					if (response != null && response.getData() != null) {
						result.setTotalCount(response.getTotalCount());
						List<ItemBo> list = new ArrayList<ItemBo>();
						for (ShopItemBo shopItemBo : response.getData()) {
							list.add(CommItemView.toItemBo(shopItemBo));
						}
						result.setData(list);
					}
				}
				// Called with the result even when it is null.
				loadCallback.onSuccess(result);
			}

			@Override
			public void doNextError(int code, String message) {
				if (loadCallback != null) {
					loadCallback.onFailed();
				}
			}
		});
	}

	/**
	 * Fetches url as text on the IO thread and hands its JSON to the subscriber on the main
	 * thread, for as long as the activity lives.
	 */
	public final void loadJson(final String url, BaseJsonSubscriber<String> subscriber) {
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {
				YJApiNetTools.getInstance().getStringAsync(url, emitter);
			}
		}).compose(RxLife.bindOnDestroyByContext(activity)).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	/** The hot items shown above the activity sessions: the reply's data list. */
	public void getActivitySessionTopItems(String url, final LoadCallback2<List<ItemBo>> loadCallback) {
		loadJson(url, new BaseJsonSubscriber<String>() {
			@Override
			public void doNext(JSONObject jsonObj) {
				// A reply without "data" becomes an empty list, so the callback never gets null
				// from a missing key.
				JSONArray data = jsonObj.optJSONArray("data");
				List<ItemBo> items = data == null ? new ArrayList<ItemBo>()
						: GsonUtils.fromJson(data.toString(), new TypeToken<List<ItemBo>>() {}.getType());
				loadCallback.onSuccess(items);
			}

			@Override
			public void doNextError(int code, String message) {
				loadCallback.onFailed();
			}
		});
	}

	/** The activity's sale sessions with the server's time. */
	public void getActivitySessionTimerData(final LoadCallback2<ActivityTimesListRespose> loadCallback) {
		loadJson(URIConstants.getActivityTimesList(), new BaseJsonSubscriber<String>() {
			@Override
			public void doNext(JSONObject jsonObj) {
				loadCallback.onSuccess(GsonUtils.fromJson(jsonObj.toString(), ActivityTimesListRespose.class));
			}

			@Override
			public void doNextError(int code, String message) {
				loadCallback.onFailed();
			}
		});
	}

	/** One page of one session's items (url from URIConstants.getItemTimeDataList). */
	public void getActivitySessionItemListData(String url, final LoadCallback2<AllItemsResponse> loadCallback) {
		loadJson(url, new BaseJsonSubscriber<String>() {
			@Override
			public void doNext(JSONObject jsonObj) {
				loadCallback.onSuccess(GsonUtils.fromJson(jsonObj.toString(), AllItemsResponse.class));
			}

			@Override
			public void doNextError(int code, String message) {
				loadCallback.onFailed();
			}
		});
	}

	public void loadBrandSellerCount(final String brandIds, Observer uiObserver) {
		// A null or empty id string returns without a request, and uiObserver gets no event at
		// all.
		if (StringUtils.isNullOrEmpty(brandIds)) {
			return;
		}
		Observable.create(new ObservableOnSubscribe<BrandSellerCountBo>() {
			@Override
			public void subscribe(ObservableEmitter<BrandSellerCountBo> emitter) throws Exception {
				// getAsync parses the reply into BrandSellerCountBo, and uiObserver receives the
				// raw Rx events.
				YJApiNetTools.getInstance().getAsync(URIConstants.getBrandSellerCountsUrl(brandIds), emitter,
						BrandSellerCountBo.class);
			}
		}).compose(RxLife.bindOnDestroyByContext(activity)).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(uiObserver);
	}

	/***
	 * 补货接口
	 */
	public void restoreItems(final int pageIndex, List<Integer> ids, final LoadCallback2<RestoreResponse> loadCallback) {
		// An empty or null id list returns silently, and no callback is called.
		if (ids == null || ids.size() == 0) {
			return;
		}
		String idsStr = "";
		// Joins the ids with commas and no trailing comma, so [3, 7, 9] becomes "3,7,9".
		for (int i = 0; i < ids.size(); i++) {
			idsStr += String.valueOf(ids.get(i));
			if (i < ids.size() - 1) {
				idsStr += ",";
			}
		}
		final String url = URIConstants.getRestockItemsUrl() + "?itemIds=" + idsStr;

		Observable.create(new ObservableOnSubscribe<RestoreResponse>() {
			@Override
			public void subscribe(ObservableEmitter<RestoreResponse> emitter) throws Exception {
				YJApiNetTools.getInstance().getAsync(url, emitter, RestoreResponse.class);
			}
		}).compose(RxLife.bindOnDestroyByContext(activity)).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<RestoreResponse>() {
			@Override
			public void doNextError(int code, String message) {
				if (loadCallback != null) {
					loadCallback.onFailed();
				}
			}

			@Override
			public void doNext(RestoreResponse restoreResponse) {
				// The page index is stored one lower on the response before it is handed on, so a
				// pageIndex of 2 is stored as 1.
				restoreResponse.setPageIndex(pageIndex - 1);
				if (loadCallback != null) {
					loadCallback.onSuccess(restoreResponse);
				}
			}
		});
	}
}
