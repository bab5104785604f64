// Backend replacement: what a printed book's QR code (its qrCodeId sign) leads to, from data/scan_codes.json.
package server

object ScanRoutes {
    fun register(s: BackendServer) {
        s.route("getScanQrCode") { r ->
            Store.find("scan_codes", r["iden_code"], "iden_code")?.deepCopy()?.apply { remove("iden_code") } ?: throw Fail("202", "无效的二维码")
        }
    }
}
