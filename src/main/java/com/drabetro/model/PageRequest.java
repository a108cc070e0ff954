package com.drabetro.model;

/**
 * A request for one page of a list.
 */
public class PageRequest {
}
