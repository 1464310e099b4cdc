/*
 * Contract for a model that can produce an image URL for a requested width and height.
 */
package com.melbenix.client.application.utils.http;

/**
 * 自定义图片尺寸接口
 */
public interface CustomImageSizeModel {
    public String requestCustomSizeUrl(int width, int height);
}
