/*
 * Plain holder of four text fields: title, date, description and code.
 */
package com.elribex.model;

public class ServiceInfo {
	public String title;
	public String date;
	public String description;
	public String code;
}
