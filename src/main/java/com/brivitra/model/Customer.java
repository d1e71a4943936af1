package com.brivitra.model;

import java.util.Date;

import lombok.Data;

@Data
public class Customer {
    private Long id;
    private String name;
    private String appid;
    private String secret;
    private Date createTime;
    private Date updateTime;
}
