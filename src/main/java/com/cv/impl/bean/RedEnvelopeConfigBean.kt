package com.cv.impl.bean

/** The red-envelope configuration the server sends. */
class RedEnvelopeConfigBean
