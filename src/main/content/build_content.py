#!/usr/bin/env python3
"""Builds src/main/res/raw/content.zip, the bundled content, from the text sources beside this file:
content.sql becomes content.db; content_meta.json and lngs.json are copied as they are.
Run it after changing any of them: python3 src/main/content/build_content.py"""
import os, sqlite3, tempfile, zipfile

here = os.path.dirname(os.path.abspath(__file__))
target = os.path.join(here, '..', 'res', 'raw', 'content.zip')

with tempfile.TemporaryDirectory() as tmp:
    db_path = os.path.join(tmp, 'content.db')
    db = sqlite3.connect(db_path)
    with open(os.path.join(here, 'content.sql'), encoding='utf-8') as sql:
        db.executescript(sql.read())
    db.commit()
    db.close()
    with zipfile.ZipFile(target, 'w', zipfile.ZIP_DEFLATED) as z:
        z.write(db_path, 'content.db')
        for name in ('content_meta.json', 'lngs.json'):
            z.write(os.path.join(here, name), name)
