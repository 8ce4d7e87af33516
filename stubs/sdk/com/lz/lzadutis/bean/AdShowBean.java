// Stand-in for the maker's ad SDK (com.lz.lzadutis): an ad-shown notice, no fields.
package com.lz.lzadutis.bean;

public class AdShowBean {
}
