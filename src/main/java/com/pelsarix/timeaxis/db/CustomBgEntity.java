package com.pelsarix.timeaxis.db;

import org.litepal.crud.LitePalSupport;

/**
 * A background picture stored with its bytes. bgType 0 is one of the six built-in pictures, 1 one
 * the user added; bgName is the name TimeEventEntity.customBgName refers to (column "bgname").
 */
public class CustomBgEntity extends LitePalSupport {
    private long id;
    /*背景的名字*/
    private String bgName;
    /*背景类型 0 内置 1 用户添加*/
    private int bgType;
    /*背景图片的字节*/
    private byte[] bgBytes;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public int getBgType() {
        return bgType;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public byte[] getBgBytes() {
        return bgBytes;
    }

    public void setBgBytes(byte[] bgBytes) {
        this.bgBytes = bgBytes;
    }
}
