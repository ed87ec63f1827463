package io.dcloud.H514D19D6.dream.wight;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The image loader handed to the Qiyu customer-service SDK at Unicorn.init.
 */
public class UILImageLoader implements UnicornImageLoader {
}
