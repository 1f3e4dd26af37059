// Stand-in for the GDT ad SDK, which no registry here serves.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
