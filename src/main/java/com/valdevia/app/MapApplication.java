package com.valdevia.app;
public class MapApplication extends android.app.Application {}
