/** Stand-in for SuspensionIndexBar 1.x (not served), IIndexBarDataHelper: gives items their index tags and sorts them by tag. */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /** Sets the spelling and tag of each item that needs them (isNeedToPinyin). */
    IIndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> datas);

    /** fillIndexTag, then sorts the list in place: by tag ("#" last), then by spelling. */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);
}
