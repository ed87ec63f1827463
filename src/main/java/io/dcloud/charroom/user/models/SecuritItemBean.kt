/*
 * Mutable holder for two nullable strings and one nullable integer.
 */
package io.dcloud.charroom.user.models

/**
 * Omitting img gives 0, but an explicit null stays null.
 */
class SecuritItemBean(var head: String?, var end: String?, var img: Int? = 0) {
}
