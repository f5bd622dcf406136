package unnamed

interface AdEventListener : AdEventListener2
