/*
 * Mutable, serializable description of an audio file. It is filled either field by field through
 * the empty constructor or all at once through the full one. Equality and hashing rest only on id
 * and path, so names, flags and sizes never affect them.
 */
package com.dortazo.recorderapp.data.model

import java.io.Serializable
import java.util.Objects

class FileModel : Serializable {

    var id: Long = 0

    var name: String? = null

    var tag: String? = null

    var uri: String? = null

    var path: String? = null

    var size: Long = 0

    var duration: Int = 0

    var nameAlbum: String? = null

    var isCheckSelect: Boolean = false

    var isSelected: Boolean = false

    var timeModified: Long = 0

    constructor() {}

    /**
     * Leaves tag, isCheckSelect and isSelected at their defaults.
     */
    constructor(id: Long, name: String?, uri: String?, path: String?, size: Long, duration: Int, nameAlbum: String?, timeModified: Long) {
        this.id = id
        this.name = name
        this.uri = uri
        this.path = path
        this.size = size
        this.duration = duration
        this.nameAlbum = nameAlbum
        this.timeModified = timeModified
    }


    /**
     * Widens an Int id into the Long field, so 7 is stored as 7L.
     */
    fun setId(id: Int) {
        this.id = id.toLong()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // An exact class check, so an instance of a subclass never equals a FileModel.
        if (o == null || FileModel::class.java != o.javaClass) return false
        val audio = o as FileModel
        return id == audio.id && path == audio.path
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, which keeps hashed collections
        // consistent.
        return Objects.hash(id, path)
    }

    override fun toString(): String {
        return "FileModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", checkSelect=" + isCheckSelect +
                ", nameAlbum='" + nameAlbum + '\'' +
                '}'
    }
}
