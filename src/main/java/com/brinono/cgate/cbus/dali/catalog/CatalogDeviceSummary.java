/*
 * Immutable snapshot of a device's name, description and author, plus the feature-type sets of its
 * channels, with every field set once in the constructor.
 */
package com.brinono.cgate.cbus.dali.catalog;

import java.util.EnumSet;
import java.util.List;

import unnamed.BaseSummary;

/**
 * Partial copy from an entity in the catalog.
 */
public class CatalogDeviceSummary
	extends BaseSummary {
	
	public final String name;

	public final String description;

	public final String author;
	
	/**
	 * The reference is stored as given, so changes the caller makes to the list later show
	 * through.
	 */
	public final List<EnumSet<CatalogChannelType>> channelsFeatureTypes;
	
	public CatalogDeviceSummary(
			String name,
			String description,
			String author,
			List<EnumSet<CatalogChannelType>> channelsFeatureTypes){
		this.name = name;
		this.description = description;
		this.author = author;
		this.channelsFeatureTypes = channelsFeatureTypes;
	}
}
