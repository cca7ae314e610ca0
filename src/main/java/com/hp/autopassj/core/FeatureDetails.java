package com.hp.autopassj.core;

/**
 * The details of a validated feature, as a {@link Result} carries them.
 */
public class FeatureDetails 
{
}
