package unnamed

/**
 * What a Pangle error code means to the adapter: its message and kind (0 a failed load, 2 no error).
 */
object ErrorMapper {
    fun mapError(code: Int): Pair<String, Int> = if (code == 0) Pair("", 2) else Pair("error $code", 0)
}
