// Stands in for the Pangle SDK's internal video source description (not rebuilt). Plain: a handle.
package com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf;

public class JXf {}
