package com.eltevio.model;

import java.util.List;

/**
 * 通讯录人物
 */
public class ContactsInfo {
    // 姓名
    public String contactName;

    // 手机号码
    public List<String> listContactPhone;

    // 联系人ID
    public String contactId;

}
