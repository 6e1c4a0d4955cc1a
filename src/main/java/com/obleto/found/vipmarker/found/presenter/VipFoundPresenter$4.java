/*
 * Zip function that joins the four first-page responses into one list of FoundBo rows, which
 * mergeFoundItems builds in foundItems. foundItems must be assigned before call; it is filled in
 * place and then returned.
 */
package com.obleto.found.vipmarker.found.presenter;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.bo.DiscoverAdListBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.HeadLineAndChoiceBo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Func4;

class VipFoundPresenter$4 implements Func4 {
  List<FoundBo> foundItems;

  public List<FoundBo> mergeFoundItems(FoundResponse foundResponse, HeadLineAndChoiceBo headline, HeadLineAndChoiceBo choice, DiscoverAdListBo adListBo) {
    // A null or empty list response, which the model's fallback produces on failure, adds no list
    // rows, but header rows can still follow.
    if(foundResponse != null && !CollectionUtils.isEmpty(foundResponse.getData())) {
      this.foundItems.addAll(foundResponse.getData());
    }

    // The headline and choice responses are each wrapped in a new FoundBo whose viewType picks the
    // adapter delegate, and only when their discover list is non-empty.
    if(headline != null && !CollectionUtils.isEmpty(headline.getDiscoverList())) {
      FoundBo choiceBo1 = new FoundBo();
      choiceBo1.setHeadLineAndChoiceBo(headline);
      choiceBo1.setViewType(2);
      this.foundItems.add(choiceBo1);
    }

    if(choice != null && !CollectionUtils.isEmpty(choice.getDiscoverList())) {
      FoundBo choiceBo = new FoundBo();
      choiceBo.setHeadLineAndChoiceBo(choice);
      choiceBo.setViewType(1);
      this.foundItems.add(choiceBo);
    }

    // The ad row is added whenever the response is non-null, even with empty ad data; the adapter
    // then binds it without showing the divider.
    if(adListBo != null) {
      FoundBo adBo = new FoundBo();
      adBo.setDiscoverAdListBo(adListBo);
      adBo.setViewType(3);
      this.foundItems.add(adBo);
    }

    // A descending viewType order puts the ad row first, then the headline, the choice and the
    // list rows. Collections.sort is stable, so rows of equal type keep their order: list rows 0a
    // and 0b with rows 2, 1 and 3 come out as 3, 2, 1, 0a, 0b.
    Collections.sort(this.foundItems, new Comparator<FoundBo>() {
      public int compare(FoundBo o1, FoundBo o2) {
        return o2.getViewType() - o1.getViewType();
      }
    });
    return this.foundItems;
  }

  public Object call(Object response, Object headline, Object choice, Object adList) {
    return this.mergeFoundItems((FoundResponse)response, (HeadLineAndChoiceBo)headline, (HeadLineAndChoiceBo)choice, (DiscoverAdListBo)adList);
  }
}
