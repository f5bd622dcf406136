package unnamed

/** A name with its value. */
class NameValuePair(val name: String, val value: String)
