"""Build helpers for tools/build-res.sh.
swap AP R.java...: move resource type 0x01 <-> 0x03 of package 0x7f (attr to 0x03) in
  resources.arsc, in every compiled XML of the .ap_ and in the R sources.
jetify CLASS...: rewrite support-library names to AndroidX in class files."""
import re, struct, sys, zipfile

A, B = 0x01, 0x03

def ref(v):  # swap the type of a 0x7fTTEEEE id
    if v >> 24 == 0x7F and (v >> 16) & 0xFF in (A, B):
        return (v & 0xFF00FFFF) | ((A + B - ((v >> 16) & 0xFF)) << 16)
    return v

def value(b, o):  # Res_value at o: size u16, res0 u8, type u8, data u32
    if b[o + 3] in (1, 2, 7, 8):  # reference, attribute, dynamic ref/attr
        struct.pack_into('<I', b, o + 4, ref(u32(b, o + 4)))

def u32(b, o):
    return struct.unpack_from('<I', b, o)[0]

def arsc(b):
    o = struct.unpack_from('<H', b, 2)[0]
    while o < len(b):
        t, h, size = struct.unpack_from('<HHI', b, o)
        if t == 0x0200:  # package
            package(b, o, h, size)
        o += size

def package(b, p, h, size):
    tstr = p + u32(b, p + 268)  # typeStrings: swap offsets of names 1 and 3
    so = tstr + struct.unpack_from('<H', b, tstr + 2)[0]
    x, y = u32(b, so + 4 * (A - 1)), u32(b, so + 4 * (B - 1))
    struct.pack_into('<I', b, so + 4 * (A - 1), y)
    struct.pack_into('<I', b, so + 4 * (B - 1), x)
    o = p + h
    while o < p + size:
        t, hh, sz = struct.unpack_from('<HHI', b, o)
        if t in (0x0201, 0x0202) and b[o + 8] in (A, B):  # type / typeSpec id
            b[o + 8] = A + B - b[o + 8]
        if t == 0x0201:
            entries(b, o, hh)
        o += sz

def entries(b, o, hh):
    n, start = u32(b, o + 12), u32(b, o + 16)
    for i in range(n):
        off = u32(b, o + hh + 4 * i)
        if off == 0xFFFFFFFF:
            continue
        e = o + start + off
        esize, flags = struct.unpack_from('<HH', b, e)
        if flags & 1:  # map entry: parent, count, then maps (name u32 + Res_value)
            struct.pack_into('<I', b, e + 8, ref(u32(b, e + 8)))
            m = e + esize
            for _ in range(u32(b, e + 12)):
                struct.pack_into('<I', b, m, ref(u32(b, m)))
                value(b, m + 4)
                m += 12
        else:
            value(b, e + esize)

def xml(b):
    o = struct.unpack_from('<H', b, 2)[0]
    while o < len(b):
        t, h, size = struct.unpack_from('<HHI', b, o)
        if t == 0x0180:  # resource map
            for i in range(o + h, o + size, 4):
                struct.pack_into('<I', b, i, ref(u32(b, i)))
        elif t == 0x0102:  # start element: attrs of 20 bytes, typed value at +12
            a0, asz, n = struct.unpack_from('<HHH', b, o + h + 8)
            for i in range(n):
                value(b, o + h + a0 + i * asz + 12)
        elif t == 0x0104:  # CDATA: data ref, then Res_value
            value(b, o + h + 4)
        o += size

def swap(ap, rfiles):
    zin = zipfile.ZipFile(ap)
    items = [(i, bytearray(zin.read(i))) for i in zin.infolist()]
    zin.close()
    with zipfile.ZipFile(ap, 'w') as z:
        for i, b in items:
            if i.filename == 'resources.arsc':
                arsc(b)
            elif i.filename.endswith('.xml') and b[:2] == b'\x03\x00':
                xml(b)
            z.writestr(i, bytes(b), compress_type=i.compress_type)
    pat = re.compile(r'0x7f0([13])([0-9a-f]{4})')
    for f in rfiles:
        s = open(f).read()
        s = pat.sub(lambda m: '0x7f0%d%s' % (A + B - int(m.group(1)), m.group(2)), s)
        open(f, 'w').write(s)

MAP = [('android/support/annotation/', 'androidx/annotation/'),
       ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
       ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
       ('android/support/v4/content/', 'androidx/core/content/'),
       ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
       ('android/support/v4/view/', 'androidx/core/view/'),
       ('android/support/v4/widget/', 'androidx/core/widget/'),
       ('android/support/v4/app/', 'androidx/fragment/app/'),
       ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]

def jetify(path):
    b = open(path, 'rb').read()
    if b'android/support' not in b and b'android.support' not in b:
        return
    n = struct.unpack_from('>H', b, 8)[0]
    out, o, i = [b[:10]], 10, 1
    while i < n:
        tag = b[o]
        if tag == 1:
            ln = struct.unpack_from('>H', b, o + 1)[0]
            s = b[o + 3:o + 3 + ln]
            for old, new in MAP:
                for sep in (b'/', b'.'):
                    s = s.replace(old.encode().replace(b'/', sep), new.encode().replace(b'/', sep))
            out.append(b'\x01' + struct.pack('>H', len(s)) + s)
            o += 3 + ln
        else:
            ln = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                  17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.append(b[o:o + 1 + ln])
            o += 1 + ln
            i += tag in (5, 6)
        i += 1
    open(path, 'wb').write(b''.join(out) + b[o:])

if __name__ == '__main__':
    if sys.argv[1] == 'swap':
        swap(sys.argv[2], sys.argv[3:])
    else:
        for f in sys.argv[2:]:
            jetify(f)
