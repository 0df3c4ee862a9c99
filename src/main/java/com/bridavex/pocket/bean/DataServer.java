/*
 * Static helpers that build sample lists of KnowLedgeEntity and MultipleItem, while the private
 * constructor blocks instantiation.
 */
package com.bridavex.pocket.bean;

import java.util.ArrayList;
import java.util.List;

public class DataServer {

    private static final String CYM_CHAD = "SampleUser";
    private static final String HTTPS_AVATARS1_GITHUBUSERCONTENT_COM_LINK = "https://avatars.example/u/0000000?v=3&s=460";

    private DataServer() {
    }

    /**
     * Returns size new default KnowLedgeEntity objects, and a size of 0 or below gives an empty
     * list.
     */
    public static List<KnowLedgeEntity> getSampleData(int size) {
        List<KnowLedgeEntity> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            KnowLedgeEntity sampleData = new KnowLedgeEntity();
            list.add(sampleData);
        }
        return list;
    }

    public static List<MultipleItem> getMultipleItemData(List<String> imgUrls) {
        ArrayList<MultipleItem> data=new ArrayList<>();
        BannerEntity bannerEntity=new BannerEntity();
        bannerEntity.setImgUrls(imgUrls);
        for (int i = 0; i <= 4; i++) {
        }
        return data;
    }


    public static List<MultipleItem> getData( ) {
        List<MultipleItem> data = new ArrayList<>();

        // One entity is shared by all five items, so changing it through any item changes every
        // row; each item gets type KNOWLEDGE and span IMG_SPAN_SIZE.
        KnowLedgeEntity entity=new KnowLedgeEntity();
        for (int i = 0; i < 5; i++) {
            data.add(new MultipleItem(MultipleItem.KNOWLEDGE,MultipleItem.IMG_SPAN_SIZE,entity));
        }

        return data;
    }

}
