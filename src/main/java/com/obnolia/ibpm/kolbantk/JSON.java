package com.obnolia.ibpm.kolbantk;

import org.json.JSONArray;
import org.json.JSONObject;

import teamworks.TWList;
import teamworks.TWObject;
import teamworks.TWObjectFactory;

public class JSON {

	/**
	 * Convert the JSON data passed into a business object instance of the supplied type.  := TWObject
	 * @param boType A BOM Object name supplied as a String for the return value.
	 * @param jsonData A JSON string holding a JSON data for the type supplied.
	 */
	public TWObject toBusinessObject(String boType, String jsonData) {
		try {
			// Parse and conversion failures are printed and give null; they are never thrown to
			// the caller.
			JSONObject jo = new JSONObject(jsonData);
			return toBusinessObjectFromJSONObject(boType, jo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Convert the JSON text into a business object list instance of the supplied type.  := TWList
	 * @param boType A BOM Object name supplied as a String for the return value.
	 * @param jsonData A JSON string holding a JSON data for the list.
	 */
	public TWList toBusinessObjectList(String boType, String jsonData) {
		try {
			// The list element type is boType, and every array element must be a JSON object. A
			// nested array or a primitive makes getJSONObject throw, and an element that fails
			// conversion is thrown below, so the whole call returns null.
			TWList list = TWObjectFactory.createList(boType);
			JSONArray ja = new JSONArray(jsonData);
			for (int i=0; i<ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				TWObject entry = toBusinessObjectFromJSONObject(boType, jo);
				if (entry == null) {
					throw new Exception("Element " + i + " could not be converted to " + boType);
				}
				list.addArrayData(entry);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	private static TWObject toBusinessObjectFromJSONObject(String boType, JSONObject jo) {
		try {
			TWObject bo = TWObjectFactory.createObject(boType);
			// keySet is empty for an object with no keys, so "{}" gives an empty object of boType.
			for (String name : jo.keySet()) {
				// Values are passed as org.json types, such as nested JSONObject, JSONArray or
				// JSONObject.NULL, without conversion.
				Object value = jo.get(name);
				bo.setPropertyValue(name, value);
			}
			return bo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Determine if the JSON string represents a list.
	 * @param jsonData A JSON string to be tested to see if it represents a list.
	 * @return True if the JSON represents a list and false otherwise.
	 */
	public static boolean isList(String jsonData) {
		try {
			// Only text that parses as a JSON array counts as a list. An object, malformed text or
			// null gives false.
			new JSONArray(jsonData);
			return true;
		} catch(Exception e) {
			return false;
		}
	}
}
