package io.dcloud.charroom.models

//头像监听的返回数据
class HeadclickMsg( var accid:String, var userid:String) {
}
