/*
 * Describes an image with id, url, aspect ratio and a list of widths, and is valid when id and url
 * are non-null.
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

import java.util.List;

public class ImageResponse implements Validator {
    /**
     * Token text for a width inside an image url. This class never replaces it, and getUrl returns
     * the url untouched.
     */
    public static final String IMAGE_WIDTH_URL_PLACEHOLDER = "%width%";

    @SerializedName("id")
    protected String id;


    @SerializedName("url")
    protected String url;

    /**
     * The boxed Float and the widths list stay null when their keys are absent.
     */
    @SerializedName("ratio")
    protected Float ratio;

    @SerializedName("widths")
    protected List<Integer> widths;



    @Override
    public boolean isResponseValid() {
        return id != null && url != null;
    }

    @Override
    public String toString() {
        return "ImageResponse{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", ratio=" + ratio +
                ", widths=" + widths +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Float getRatio() {
        return ratio;
    }

    public List<Integer> getWidths() {
        return widths;
    }


}
