/*
 * Supplies the province, city and area lists for a three-level address picker, taking each list
 * from the network and otherwise from a bundled asset file. onSelect picks the level to load from
 * its type and turns the index chosen in the previous level into the name the request uses,
 * storing it in selectedProvince or selectedCity. Each request runs on the io scheduler and
 * answers on the main thread. An empty or failed reply falls back to ensureCityData, which parses
 * city.json while cityJsonList is still empty and then filters it. Every result reaches the
 * receiver as ISelectAble entries whose id is their list position.
 */
package com.obleto.prirarix.personalized.view.addrselect;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.AddressBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressModel {
    /**
     * Parsed asset data, one entry per province. While it is empty, ensureCityData treats the
     * asset as not loaded and parses it again.
     */
    public ArrayList<CityJsonBo> cityJsonList = new ArrayList<>();
    /**
     * Filled by buildCityLists: for province i, the names of its cities in asset order.
     */
    public ArrayList<ArrayList<String>> cityNameGroups = new ArrayList<>();
    /**
     * Filled by buildCityLists in step with cityNameGroups: for province i and city j, that city's
     * area names.
     */
    public ArrayList<ArrayList<ArrayList<String>>> areaNameGroups = new ArrayList<>();

    public Context mContext;

    /**
     * The last list sent to the receiver at each level. onSelect indexes into provinceNames and
     * cityNames, so they must still hold the list the user picked from.
     */
    public List<String> provinceNames = new ArrayList<>();
    public List<String> cityNames = new ArrayList<>();
    public List<String> areaNames = new ArrayList<>();

    /**
     * Level codes passed to onSelect: 0 loads provinces, 1 loads the cities of a chosen province,
     * 2 loads the areas of a chosen city.
     */
    public final int TYPE_PROVINCE = 0;
    public final int TYPE_CITY = 1;
    public final int TYPE_AREA = 2;

    /**
     * Names picked so far; they start empty and are set only by onSelect.
     */
    public String selectedProvince = "";
    public String selectedCity = "";

    public AddressModel(Context context) {
        mContext = context;
    }

    /**
     * 根据地区name 显示区级列表
     *
     * @param city
     * @param receiver
     */
    public final void requestAreaList(final String province, final String city, DataProvider.DataReceiver receiver) {
        // Loads areas for the chosen city. Bound to the context lifecycle, like
        // requestCityList.
        Observable.create(new ObservableOnSubscribe<AddressBo>() {
            @Override
            public void subscribe(ObservableEmitter<AddressBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(Constants.getAreaUrl(province, city), emitter, AddressBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .compose(RxLife.<AddressBo>bindOnDestroyByContext(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AddressBo>() {
                    @Override
                    public void doNext(AddressBo bo) {
                        // Runs on the main thread; the reply replaces areaNames even when it is
                        // empty.
                        areaNames = bo.getAddrList();
                        if (EmptyUtils.isNotEmpty(areaNames)) {
                            receiver.onDataReceived(toSelectables(areaNames));
                        } else {
                            // An empty reply is routed into the error path so the asset fallback
                            // still fills the list.
                            doNextError(-1, "");
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // Loads the asset if needed, then filters it by city. If the asset could
                        // not be read, the receiver gets an empty list.
                        ensureCityData(new CityCallBack() {
                            @Override
                            public void onComplete() {
                                areaNames = getAreasForCity(city);
                                receiver.onDataReceived(toSelectables(areaNames));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A thrown error takes the same asset fallback as an empty reply.
                        ensureCityData(new CityCallBack() {
                            @Override
                            public void onComplete() {
                                areaNames = getAreasForCity(city);
                                receiver.onDataReceived(toSelectables(areaNames));
                            }
                        });
                    }
                });
    }

    /**
     * 根据市名获取区级
     *
     * @param city
     * @return
     */
    public List<String> getAreasForCity(String city) {
        // The province filter reads the field selectedProvince, so onSelect must have set it
        // before this runs. A name matches when it is equal to or contains the stored name:
        // requested "Xa City" matches stored "Xa". Areas of every matching city are appended, so
        // several matches give one joined list.
        List<String> areaNames = new ArrayList<>();
        for (CityJsonBo bo : cityJsonList) {
            if (selectedProvince.equals(bo.getProvinceName()) || selectedProvince.contains(bo.getProvinceName())) {
                for (CityJsonBo.CityBean beans : bo.getCityBeans()) {
                    if (city.equals(beans.getName()) || city.contains(beans.getName())) {
                        for (String area : beans.getArea()) {
                            areaNames.add(area);
                        }
                    }
                }
            }
        }
        return areaNames;
    }

    /**
     * 根据省获取市级
     *
     * @param province
     * @return
     */
    public List<String> getCitiesForProvince(String province) {
        // Skips provinces whose stored name neither equals nor is contained in the given name.
        // Cities of every matching province are appended in asset order.
        List<String> cityNames = new ArrayList<>();
        for (CityJsonBo bo : cityJsonList) {
            if (!province.equals(bo.getProvinceName()) && !province.contains(bo.getProvinceName())) {
                continue;
            }

            for (CityJsonBo.CityBean beans : bo.getCityBeans()) {
                cityNames.add(beans.getName());
            }
        }
        return cityNames;
    }

    /**
     * 根据选择的省名，显示市级列表
     *
     * @param receiver
     */
    public final void requestCityList(final String province, DataProvider.DataReceiver receiver) {
        // Same flow as requestAreaList: fetch on io and deliver on the main thread. An empty or
        // failed reply falls back to the asset, filtered by province.
        Observable.create(new ObservableOnSubscribe<AddressBo>() {
            @Override
            public void subscribe(ObservableEmitter<AddressBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(Constants.getCityUrl(province), emitter, AddressBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .compose(RxLife.<AddressBo>bindOnDestroyByContext(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AddressBo>() {
                    @Override
                    public void doNext(AddressBo bo) {
                        cityNames = bo.getAddrList();
                        if (EmptyUtils.isNotEmpty(cityNames)) {
                            receiver.onDataReceived(toSelectables(cityNames));
                        } else {
                            doNextError(-1, "");
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        ensureCityData(new CityCallBack() {
                            @Override
                            public void onComplete() {
                                cityNames = getCitiesForProvince(province);
                                receiver.onDataReceived(toSelectables(cityNames));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ensureCityData(new CityCallBack() {
                            @Override
                            public void onComplete() {
                                cityNames = getCitiesForProvince(province);
                                receiver.onDataReceived(toSelectables(cityNames));
                            }
                        });
                    }
                });
    }

    public void onSelect(int type, int selectedIndex, DataProvider.DataReceiver receiver) {
        // selectedIndex refers to the previous level's list. For TYPE_CITY, index 2 takes
        // provinceNames.get(2) as the province whose cities load next, and it throws if the index
        // is outside that list. TYPE_PROVINCE ignores the index. Any other type does nothing and
        // never calls the receiver.
        switch (type) {
            case TYPE_PROVINCE:
                requestProvinceList(receiver);
                break;
            case TYPE_CITY:
                selectedProvince = provinceNames.get(selectedIndex);
                requestCityList(selectedProvince, receiver);
                break;
            case TYPE_AREA:
                selectedCity = cityNames.get(selectedIndex);
                requestAreaList(selectedProvince, selectedCity, receiver);
                break;
        }
    }

    /**
     * 根据城市缓存赛选出省名
     */
    public List<String> getProvinceNamesFromJson() {
        // Province names in asset order; the list is empty when the asset failed to load.
        List<String> names = new ArrayList<>();
        for (CityJsonBo bo : cityJsonList) {
            names.add(bo.getProvinceName());
        }
        return names;
    }

    /**
     * 显示省页面列表
     *
     * @param receiver
     */
    public void requestProvinceList(final DataProvider.DataReceiver receiver) {
        // Fetches the top level. An empty or failed reply falls back to every province name in the
        // asset.
        Observable.create(new ObservableOnSubscribe<AddressBo>() {
            @Override
            public void subscribe(ObservableEmitter<AddressBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(Constants.getProvinceUrl(), emitter, AddressBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .compose(RxLife.<AddressBo>bindOnDestroyByContext(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AddressBo>() {
                    @Override
                    public void doNext(AddressBo bo) {
                        provinceNames = bo.getAddrList();
                        if (EmptyUtils.isNotEmpty(provinceNames)) {
                            receiver.onDataReceived(toSelectables(provinceNames));
                        } else {
                            doNextError(-1, "");
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        ensureCityData(new CityCallBack() {
                            @Override
                            public void onComplete() {
                                provinceNames = getProvinceNamesFromJson();
                                receiver.onDataReceived(toSelectables(provinceNames));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ensureCityData(new CityCallBack() {
                            @Override
                            public void onComplete() {
                                provinceNames = getProvinceNamesFromJson();
                                receiver.onDataReceived(toSelectables(provinceNames));
                            }
                        });
                    }
                });
    }

    /**
     * Wraps each name with its index as id: ["A","B"] gives (A,0) and (B,1). The ids are
     * positions, so they only mean something against the same list.
     */
    public List<ISelectAble> toSelectables(List<String> names) {
        List<ISelectAble> root = new ArrayList<>();
        for (int i = 0; i < names.size(); ++i) {
            final int id = i;
            final String name = names.get(i);
            root.add(new ISelectAble() {
                @Override
                public String getName() {
                    return name;
                }

                @Override
                public int getId() {
                    return id;
                }
            });
        }

        return root;
    }

    /**
     * Parses the city.json asset into this model off the main thread, then runs the callback on
     * the main thread. The context is held weakly, so the task does not keep it reachable. If the
     * context has been collected, nothing is parsed but the callback still runs.
     */
    public class CityTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<Context> contextRef;
        public CityCallBack callback;

        private CityTask(Context context, CityCallBack callBack) {
            contextRef = new WeakReference<>(context);
            this.callback = callBack;
        }

        @Override
        public Void doInBackground(Void... params) {
            Context context = contextRef.get();
            if (context == null) {
                return null;
            }

            // Collects every chunk. A read can return fewer bytes than the buffer holds, so the
            // loop goes on until read returns -1.
            ByteArrayOutputStream stringBuilder = new ByteArrayOutputStream();
            InputStream is = null;
            try {
                is = context.getAssets().open("city.json");
                int bufferSize = is.available();
                byte[] buffer = new byte[bufferSize];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    stringBuilder.write(buffer, 0, len);
                }
                is.close();

                //Gson解析
                Type type = new TypeToken<List<CityJsonBo>>() {
                }.getType();
                // Decodes the bytes with the platform default charset and parses them as a list of
                // provinces. buildCityLists then replaces cityJsonList on this background thread.
                ArrayList<CityJsonBo> cityBeans = (ArrayList<CityJsonBo>) GsonUtils.fromJson(stringBuilder.toString(), type);
                buildCityLists(cityBeans);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream on every path; the try block may already have closed it.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread whether or not parsing succeeded.
            if (null != callback) {
                callback.onComplete();
            }
        }
    }

    /**
     * 解析城市中集合
     *
     * @param citys
     */
    public final void buildCityLists(ArrayList<CityJsonBo> citys) {
        // Stores the parsed list, then derives for each province its city names and its per-city
        // area lists.
        cityJsonList = citys;
        for (int i = 0; i < cityJsonList.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            for (int j = 0; j < cityJsonList.get(i).getCityBeans().size(); j++) {
                cityList.add(cityJsonList.get(i).getCityBeans().get(j).getName());
                ArrayList<String> cityArea = new ArrayList<>();
                // A city with no areas gets one empty-string entry, so every inner area list has
                // at least one element: areas [] become [""], while areas [X, Y] stay [X, Y].
                if (cityJsonList.get(i).getCityBeans().get(j).getArea().size() == 0) {
                    cityArea.add("");
                }
                for (int k = 0; k < cityJsonList.get(i).getCityBeans().get(j).getArea().size(); k++) {
                    cityArea.add(cityJsonList.get(i).getCityBeans().get(j).getArea().get(k));
                }
                areaList.add(cityArea);
            }
            cityNameGroups.add(cityList);
            areaNameGroups.add(areaList);
        }
    }

    /**
     * Gson target for one province in city.json. Gson fills the fields by their names: a province
     * name and its cities, each with a name and an area list.
     */
    public class CityJsonBo {
        public String provinceName;
        public List<CityBean> cityBeans;

        public List<CityBean> getCityBeans() {
            return cityBeans;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public class CityBean {
            private String name;//城市名称
            private List<String> area;//地区集合

            public List<String> getArea() {
                return area;
            }

            public String getName() {
                return name;
            }

            public void setArea(List<String> area) {
                this.area = area;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Loads the asset only while cityJsonList is empty; otherwise the callback runs at once on the
     * calling thread. Calls made before the first load finishes each start their own CityTask.
     */
    public void ensureCityData(CityCallBack callback) {
        if (cityJsonList.isEmpty()) {
            new CityTask(mContext, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (null != callback) {
                callback.onComplete();
            }
        }
    }

    /**
     * Signals that the asset data is ready to filter, or that loading ended without data.
     */
    public interface CityCallBack {
        void onComplete();
    }
}
