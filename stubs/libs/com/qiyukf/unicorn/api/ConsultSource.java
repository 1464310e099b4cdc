/** Stand-in for the Qiyu Unicorn customer-service SDK (not served): where a consultation comes from. */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public ConsultSource(String uri, String title, String custom) {
    }
}
