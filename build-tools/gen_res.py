#!/usr/bin/env python3
"""Writes the plain resources that the code names and src/main/res lacks: colours, placeholder art, dimens, anims.

Run from the project's root after adding code or layouts: python3 build-tools/gen_res.py
- colours: a name that carries its value (blue_3982f7, F6F6F6_000, color_33_1a) gets that value, in values/colors.xml;
  a text-colour name gets a selector in res/color (checked or selected: blue, else grey).
- drawables and mipmaps: one solid shape each; shapes and backgrounds (shape_, bg_, corner ...) as XML shapes in the colour
  that the name gives, icons as a small PNG: selected/yes/on blue, unselected/no/off grey, others a colour of their own.
- dimens: dp_12 is 12dp, sp_14 is 14sp; anims: a short slide or fade in the direction that the name gives.
Only what is missing is written; what stands in other files is left alone. It never overwrites a hand-made file.
"""
import hashlib, os, re, struct, sys, zlib

ROOT = sys.argv[1] if len(sys.argv) > 1 else '.'
JAVA = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
GEN_MARK = 'gen_res.py'


def read_all(top, exts):
    for d, _, fs in os.walk(top):
        for f in fs:
            if f.endswith(exts):
                p = os.path.join(d, f)
                with open(p, encoding='utf-8', errors='replace') as fh:
                    yield p, fh.read()


def refs():
    out = {k: set() for k in ('color', 'drawable', 'mipmap', 'dimen', 'anim')}
    code_re = re.compile(r'\bR\.(color|drawable|mipmap|dimen|anim)\.([A-Za-z_0-9]+)')
    xml_re = re.compile(r'@(color|drawable|mipmap|dimen|anim)/([A-Za-z_0-9]+)')
    for _, s in read_all(JAVA, ('.kt', '.java')):
        for t, n in code_re.findall(s):
            out[t].add(n)
    for top in ([RES] + [os.path.join(ROOT, 'src/main/AndroidManifest.xml')]):
        if os.path.isfile(top):
            items = [(top, open(top, encoding='utf-8').read())]
        else:
            items = read_all(top, ('.xml',))
        for _, s in items:
            for t, n in xml_re.findall(s):
                out[t].add(n)
    return out


def existing():
    have = {k: set() for k in ('color', 'drawable', 'mipmap', 'dimen', 'anim')}
    if not os.path.isdir(RES):
        return have
    for d in os.listdir(RES):
        full = os.path.join(RES, d)
        kind = d.split('-')[0]
        for f in os.listdir(full):
            p = os.path.join(full, f)
            if kind == 'values':
                if f == 'colors.xml' or f == 'dimens.xml':
                    continue  # written here: re-made whole
                s = open(p, encoding='utf-8').read()
                for t, n in re.findall(r'<(color|dimen|item type="(?:color|dimen)")\s+name="([^"]+)"', s):
                    have['color' if 'color' in t else 'dimen'].add(n)
            elif kind in have:
                have[kind].add(f.split('.')[0])
    return have


def color_value(name):
    m = re.search(r'([0-9a-fA-F]{8}|[0-9a-fA-F]{6})(?:_night)?$', name)
    if m:
        return '#' + m.group(1).upper()
    m = re.match(r'^([0-9a-fA-F]{6})_', name)
    if m:
        return '#' + m.group(1).upper()
    m = re.search(r'_([0-9a-fA-F]{2})_[0-9a-fA-F]{2}$', name)
    if m:
        return '#' + m.group(1).upper() * 3
    named = {'transparent': '#00000000', 'white': '#FFFFFF', 'black': '#000000', 'red': '#E85B46', 'green': '#53BC8C',
             'blue': '#3982F7', 'gray': '#999999', 'grey': '#999999', 'orange': '#FF7A57', 'yellow': '#FFC53D'}
    for k, v in named.items():
        if k in name.lower():
            return v
    return '#333333'


def own_rgb(name):
    n = name.lower()
    if re.search(r'(^|_)(no|un|off|normal|default|false|gray|grey|disable)', n) or 'unselect' in n or 'not_' in n:
        return (0xBB, 0xBB, 0xBB)
    if re.search(r'(yes|select|check|on$|_on_|true|press|right|ok)', n):
        return (0x39, 0x82, 0xF7)
    for word, rgb in (('red', (0xE8, 0x5B, 0x46)), ('green', (0x53, 0xBC, 0x8C)), ('blue', (0x39, 0x82, 0xF7)),
                      ('orange', (0xFF, 0x7A, 0x57)), ('yellow', (0xFF, 0xC5, 0x3D)), ('white', (0xF5, 0xF5, 0xF5)),
                      ('black', (0x33, 0x33, 0x33)), ('wrong', (0xE8, 0x5B, 0x46)), ('error', (0xE8, 0x5B, 0x46))):
        if word in n:
            return rgb
    h = hashlib.md5(name.encode()).digest()
    return (64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160)


def png(rgb, size=24, circle=False):
    rows = b''
    r2 = (size / 2.0) ** 2
    for y in range(size):
        row = b'\x00'
        for x in range(size):
            inside = not circle or (x + 0.5 - size / 2) ** 2 + (y + 0.5 - size / 2) ** 2 <= r2
            row += bytes(rgb + (255,)) if inside else b'\x00\x00\x00\x00'
        rows += row

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb' if isinstance(data, bytes) else 'w') as f:
        f.write(data)


ANIM = {
    'in_left': ('-100%', '0'), 'in_right': ('100%', '0'), 'out_left': ('0', '-100%'), 'out_right': ('0', '100%'),
    'left_in': ('-100%', '0'), 'right_in': ('100%', '0'), 'left_out': ('0', '-100%'), 'right_out': ('0', '100%'),
}


def anim_xml(name):
    for k, (a, b) in ANIM.items():
        if k in name:
            return ('<?xml version="1.0" encoding="utf-8"?>\n<translate xmlns:android="http://schemas.android.com/apk/res/android"\n'
                    '    android:duration="300" android:fromXDelta="%s" android:toXDelta="%s" />\n' % (a, b))
    vert = {'in_top': ('-100%', '0'), 'out_bottom': ('0', '100%'), 'in_from_bottom': ('100%', '0'), 'out_to_top': ('0', '-100%'),
            'in_bottom': ('100%', '0'), 'out_top': ('0', '-100%')}
    for k, (a, b) in vert.items():
        if k in name:
            return ('<?xml version="1.0" encoding="utf-8"?>\n<translate xmlns:android="http://schemas.android.com/apk/res/android"\n'
                    '    android:duration="300" android:fromYDelta="%s" android:toYDelta="%s" />\n' % (a, b))
    a, b = ('1.0', '0.0') if 'out' in name or 'exit' in name else ('0.0', '1.0')
    return ('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:duration="300" android:fromAlpha="%s" android:toAlpha="%s" />\n' % (a, b))


def main():
    want, have = refs(), existing()
    made = 0
    # colours
    colors = sorted(want['color'] - have['color'])
    sel = [c for c in colors if 'text_color' in c and not re.search(r'[0-9a-fA-F]{6}', c)]
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by build-tools/%s: each colour as its name gives it -->' % GEN_MARK, '<resources>']
    for c in colors:
        if c in sel:
            continue
        lines.append('    <color name="%s">%s</color>' % (c, color_value(c)))
    lines.append('</resources>')
    write(os.path.join(RES, 'values/colors.xml'), '\n'.join(lines) + '\n')
    for c in sel:
        p = os.path.join(RES, 'color', c + '.xml')
        if not os.path.exists(p):
            write(p, selector())
            made += 1
    # dimens
    dims = sorted(want['dimen'] - have['dimen'])
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by build-tools/%s: dp_12 is 12dp -->' % GEN_MARK, '<resources>']
    for d in dims:
        m = re.match(r'(dp|sp|px)_(\d+)(?:_(\d+))?$', d)
        v = (m.group(2) + ('.' + m.group(3) if m.group(3) else '') + m.group(1)) if m else '8dp'
        lines.append('    <dimen name="%s">%s</dimen>' % (d, v))
    lines.append('</resources>')
    write(os.path.join(RES, 'values/dimens.xml'), '\n'.join(lines) + '\n')
    # drawables and mipmaps
    for kind in ('drawable', 'mipmap'):
        for n in sorted(want[kind] - have[kind]):
            if kind == 'drawable' and 'text_color' in n:
                write(os.path.join(RES, 'drawable', n + '.xml'), selector())
            elif kind == 'drawable' and re.search(r'(^|_)(shape|bg|selector|corner|radius|line|divider|round|rect|ract|border|stroke)', n):
                rgb = own_rgb(n)
                m = re.search(r'([0-9a-fA-F]{6})', n)
                col = '#' + m.group(1).upper() if m else '#%02X%02X%02X' % rgb
                r = re.search(r'_(\d+)$', n)
                write(os.path.join(RES, 'drawable', n + '.xml'),
                      '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android">\n'
                      '    <solid android:color="%s" />\n    <corners android:radius="%sdp" />\n</shape>\n' % (col, r.group(1) if r else '4'))
            else:
                write(os.path.join(RES, kind, n + '.png'), png(own_rgb(n), circle='icon' in n or 'ic_' in n))
            made += 1
    for n in sorted(want['anim'] - have['anim']):
        write(os.path.join(RES, 'anim', n + '.xml'), anim_xml(n))
        made += 1
    print('gen_res: %d colours, %d dimens, %d files' % (len(colors), len(dims), made))


def selector():
    return ('<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
            '    <item android:state_checked="true" android:color="#3982F7" />\n'
            '    <item android:state_selected="true" android:color="#3982F7" />\n'
            '    <item android:color="#666666" />\n</selector>\n')


if __name__ == '__main__':
    main()
