package com.lanviren.bean;

/**
 * Base of the entries offered in a choose list.
 */
public class ChooseItem {
}
