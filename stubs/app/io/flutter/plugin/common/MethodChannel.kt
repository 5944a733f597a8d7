// Stand-in for Flutter's MethodChannel, which no registry serves: it hands each call to its
// messenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    /**
     * Nothing is encoded and no reply can come back, whereas Flutter's channel encodes the call
     * with its codec.
     */
    fun invokeMethod(method: String, arguments: Any?) {
        messenger.send(name, method, arguments)
    }
}
